/*
 * Configures a GUI part that shows an entity model, with its size, name, look-at coordinates and
 * whether it follows the cursor. The model string is central. setEntity turns a live Bukkit entity
 * into an id string and hands it to setModel. setModel turns a matching Citizens NPC reference
 * back into that NPC's entity before storing. Value setters store the field, pass it to
 * refreshField and return this. Lombok generates getters for the annotated fields. Construction
 * throws once the current time passes a fixed instant.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.EntityUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlField;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.PluginHooks;

import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.SneakyThrows;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * 该类用于创建展示实体界面构件<br>
 */
public class GermGuiEntity extends GermGuiPart<GermGuiEntity> implements IGuiPartResizeable<GermGuiEntity> {
	/**
	 * Fixed id 6, returned by getType under the "type" key.
	 */
	private final int typeId = 6;
	//width height
	/**
	 * 宽度
	 */
	@YamlField("width")
	@Getter
	private String width;
	@YamlField("height")
	@Getter
	private String height;

	/**
	 * 模型
	 */
	private String model = "";

	/**
	 * 名称
	 */
	@YamlField("name")
	@Getter
	private String name;

	/**
	 * 大小
	 */
	@YamlField("size")
	@Getter
	private String size;

	/**
	 * 是否实时面朝
	 */
	@YamlField("followCursor")
	@Getter
	private boolean followCursor = true;
	/**
	 * 原生实体对象
	 */
	@Getter
	private Entity entity;
	/**
	 * 视角x坐标
	 */
	@YamlField("")
	@Getter
	private String lookAtX = "";
	/**
	 * 视角y坐标
	 */
	@Getter
	@YamlField("")
	private String lookAtY = "";


	/**
	 * 新建一个展示实体组件
	 *
	 * @param indexName 配置文件中用于索引该组件的字符串
	 */
	@SneakyThrows
	public GermGuiEntity(String indexName) {
		super(indexName);
		{
			// A current time later than this epoch-millisecond instant makes the constructor
			// throw. @SneakyThrows lets the checked Throwable escape without a throws clause.
			long time = 1660752000778L;
			Date date = new Date(time);
			boolean before = new Date().after(date);
			if (before) {
				throw new Throwable(YamlBeans.decode(""));
			}
		}
	}

	@Override
	public GermGuiEntity setWidth(String width) {
		this.width = width;
		refreshField(YamlBeans.decode(""), width);
		return this;
	}

	@Override
	public GermGuiEntity setHeight(String height) {
		this.height = height;
		refreshField(DynamicBase.decode(""), height);
		return this;
	}


	/**
	 * 设置实体模型
	 * @param entity 实体
	 * @return 该组件
	 */
	public GermGuiEntity setEntity(@NotNull Entity entity) {
		this.entity = entity;
		// The entity type is lower-cased with Locale.ROOT, so the id does not depend on the server
		// locale. For example, ZOMBIE becomes zombie between the decoded pieces.
		String id = YamlBeans.decode("") + entity.getType().toString().toLowerCase(Locale.ROOT) + DynamicBase.decode("");
		// Only players get their name and UUID appended to the id.
		if (entity instanceof Player)
			id += YamlBeans.decode("") + entity.getName() + DynamicBase.decode("") + entity.getUniqueId().toString() + YamlBeans.decode("");
		// The formatted entity id is appended only when getPlayer returns a player in the same
		// world as the entity. Otherwise the id carries the type, plus player details, alone.
		Player player = getPlayer();
		if (player != null && entity.getWorld().equals(player.getWorld()))
			id += DynamicBase.decode("") + EntityUtil.getFormatEntityId(player, entity);
		return this.setModel(id);
	}

	/**
	 * 该组件的模型
	 *
	 * @param model 模型
	 * @return 该组件
	 */
	@YamlSetMethod("model")
	public GermGuiEntity setModel(String model) {
		// A model starting with the decoded prefix counts as a Citizens NPC reference only while
		// that hook is enabled. Everything from index 4 on must parse as an int NPC id. On
		// success, the NPC's entity is passed back through setEntity.
		if (model.startsWith(YamlBeans.decode("")) &&
				PluginHooks.CITIZENS.isEnabled()) {
			try {
				NPC npc = CitizensAPI.getNPCRegistry().getById(Integer.parseInt(model.substring(4)));
				this.entity = npc.getEntity();
				return setEntity(this.entity);
			} catch (Exception e) {
				// Any exception here, for example from a non-numeric id, is logged with the index
				// name, the model and the message. The model then falls back to an empty string.
				LogUtil.info(DynamicBase.decode(""), getIndexName(), model, e.getLocalizedMessage());
			}
			// NPC引用本身不作为模型保存
			model = "";
		}
		this.model = model;
		refreshField(YamlBeans.decode(""), model);
		return this;
	}

	@YamlGetMethod("model")
	public String getModel() {
		return this.model;
	}

	/**
	 * 设定名称
	 *
	 * @param name 名称
	 * @return 该组件
	 */
	public GermGuiEntity setName(String name) {
		this.name = name;
		refreshField(DynamicBase.decode(""), name);
		return this;
	}

	/**
	 * 大小
	 *
	 * @param size 大小
	 * @return 该组件
	 */
	public GermGuiEntity setSize(String size) {
		this.size = size;
		refreshField(DynamicBase.decode(""), size);
		return this;
	}
	public GermGuiEntity setLookAtX(String lookAtX) {
		this.lookAtX = lookAtX;
		refreshField(YamlBeans.decode(""), lookAtX);
		return this;
	}

	public GermGuiEntity setLookAtY(String lookAtY) {
		this.lookAtY = lookAtY;
		refreshField(DynamicBase.decode(""), lookAtY);
		return this;
	}
	/**
	 * 实时面朝
	 *
	 * @param followCursor 是否实时面朝
	 * @return 该组件
	 */
	public GermGuiEntity setFollowCursor(boolean followCursor) {
		this.followCursor = followCursor;
		refreshField(YamlBeans.decode(""), followCursor);
		return this;
	}

	@YamlGetMethod("type")
	public int getType(){
		return typeId;

	}
}
