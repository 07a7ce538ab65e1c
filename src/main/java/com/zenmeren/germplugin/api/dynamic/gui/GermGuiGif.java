/*
 * Holds the settings of an animated image GUI part: size, image path, play count, frame interval,
 * texture sampling bounds and an attached animation. The animation field is untyped. It holds a
 * list of strings, an AnimationGroup or a single animation object. The add and remove helpers
 * convert between these before routing back through setAnimations. setAnimations stores the final
 * value and pushes it through refreshField or refreshList. getAnimations returns the source config
 * for objects and the raw list otherwise. Construction throws once the current time passes a fixed
 * instant.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.util.DateUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * 该类用于创建gif图片界面构件<br>
 * 实现了{@link IGuiPartResizeable}接口以提供完整的调节能力
 */
public class GermGuiGif extends GermGuiPart<GermGuiGif> implements IGuiPartResizeable<GermGuiGif> {
	private final int typeId = 2;
	/**
	 * 宽度
	 */
	private String width;
	private String height;

	/**
	 * 图片地址
	 */
	private String path;

	/**
	 * 播放次数
	 */
	private int cycle = 1;

	/**
	 * 每帧播放时间间隔
	 */
	private int pause = -1;
	//endU endV startU startV
	/**
	 * 材质采样图片X坐标开始位置
	 */
	private String startU;
	/**
	 * 材质采样图片X坐标结束位置
	 */
	private String endU;
	/**
	 * 材质采样图片Y坐标开始位置
	 */
	private String startV;
	/**
	 * 材质采样图片Y坐标结束位置
	 */
	private String endV;

	/**
	 * 动画
	 */
	private Object animation = new ArrayList<String>();


	/**
	 * 新建一个gif图片界面组件
	 *
	 * @param indexName 配置文件中用于索引该组件的字符串
	 */
	public GermGuiGif(String indexName)throws Throwable {
		super(indexName);
		{
			// Any current time after this epoch-millisecond instant makes the constructor throw.
			long time = 1660752000778L;
			Date date = new Date(time);
			boolean before = new Date().after(date);
			if (before) {
				throw new Throwable(DateUtil.decode(""));
			}
		}
	}

	/**
	 * 设定该组件的width
	 *
	 * @param width 欲设定的width
	 * @return 该组件
	 */
	@Override
	@YamlSetMethod("width")
	public GermGuiGif setWidth(String width) {
		this.width = width;
		refreshField(SimpleMap.decode(""), width);
		return this;
	}

	/**
	 * 设定该组件的height
	 *
	 * @param height 欲设定的height
	 * @return 该组件
	 */
	@Override
	@YamlSetMethod("height")
	public GermGuiGif setHeight(String height) {
		this.height = height;
		refreshField(DateUtil.decode(""), height);
		return this;
	}

	/**
	 * 设定该组件的图片地址
	 *
	 * @param path 欲设定的图片地址
	 * @return 该组件
	 */
	@YamlSetMethod("path")
	public GermGuiGif setPath(String path) {
		this.path = path;
		refreshField(SimpleMap.decode(""), path);
		return this;
	}

	/**
	 * 设定该组件的播放次数
	 *
	 * @param cycle 欲设定的播放次数
	 * @return 该组件
	 */
	@YamlSetMethod("cycle")
	public GermGuiGif setCycle(int cycle) {
		// Values are stored unchecked. Before any setter runs, cycle starts at 1 and pause at -1.
		this.cycle = cycle;
		refreshField(DateUtil.decode(""), cycle);
		return this;
	}

	/**
	 * 设定该组件的每帧播放时间间隔
	 *
	 * @param pause 欲设定的每帧播放时间间隔
	 * @return 该组件
	 */
	@YamlSetMethod("pause")
	public GermGuiGif setPause(int pause) {
		this.pause = pause;
		refreshField(SimpleMap.decode(""), pause);
		return this;
	}

	@YamlSetMethod("startU")
	public GermGuiGif setStartU(String startU) {
		this.startU = startU;
		refreshField(SimpleMap.decode(""), startU);
		return this;
	}

	/**
	 * 设定该组件的材质采样图片X坐标结束位置
	 *
	 * @param endU 欲设定的材质采样图片X坐标结束位置
	 * @return 该组件
	 */
	@YamlSetMethod("endU")
	public GermGuiGif setEndU(String endU) {
		this.endU = endU;
		refreshField(SimpleMap.decode(""), endU);
		return this;
	}

	/**
	 * 设定该组件的材质采样图片Y坐标开始位置
	 *
	 * @param startV 欲设定的材质采样图片Y坐标开始位置
	 * @return 该组件
	 */
	@YamlSetMethod("startV")
	public GermGuiGif setStartV(String startV) {
		this.startV = startV;
		refreshField(DateUtil.decode(""), startV);
		return this;
	}

	/**
	 * 设定该组件的材质采样图片Y坐标结束位置
	 *
	 * @param endV 欲设定的材质采样图片Y坐标结束位置
	 * @return 该组件
	 */
	@YamlSetMethod("endV")
	public GermGuiGif setEndV(String endV) {
		this.endV = endV;
		refreshField(DateUtil.decode(""), endV);
		return this;
	}

	/**
	 * 为该gif图设定一个动画列表
	 *
	 * @param animationList 该gif图的动画列表
	 * @return 该组件
	 */
	public GermGuiGif setAnimationList(List<String> animationList) {
		// This only delegates, so the list passed in becomes the stored value itself. Later
		// outside edits to it change this part's list without a refresh.
		return setAnimations(animationList);
	}



	/**
	 * 在该gif图的末尾加入一个动画
	 *
	 * @param animation 动画
	 * @return 该组件
	 */
	public GermGuiGif addAnimation(String animation) {
		// If the current value is not a list, a new empty list replaces it, and any stored group
		// or single animation is dropped. For example, with a group stored, addAnimation("a")
		// leaves just ["a"].
		if (this.animation instanceof List)
			(((List) this.animation))
					.add(animation);
		else ((List<String>) (this.animation = new ArrayList<String>()))
				.add(animation);
		// Passing the same list back through setAnimationList makes setAnimations send the whole
		// list with refreshList, not only the new entry.
		return setAnimationList(((List<String>) this.animation));
	}

	/**
	 * 从该gif图中删除一个动画
	 *
	 * @param animation 动画
	 * @return 该组件
	 */
	public GermGuiGif removeAnimation(String animation) {
		// List.remove drops only the first equal entry. When a group or a single animation is
		// stored, nothing changes and no refresh is sent.
		if (this.animation instanceof List) {
			((List<String>) this.animation).remove(animation);
			return setAnimationList(((List<String>) this.animation));
		} else return this;
	}

	/**
	 * 为该gif图设定一个动画组
	 *
	 * @param animationGroup 该gif图的动画组
	 * @return 该组件
	 */
	public GermGuiGif setAnimationGroup(AnimationGroup animationGroup) {
		return setAnimations(animationGroup);
	}

	/**
	 * 为该gif图设定一个动画
	 *
	 * @param animationPart 该gif图的动画
	 * @return 该组件
	 */
	public GermGuiGif setAnimation(GermAnimationPart<? extends DynamicBase> animationPart) {
		return setAnimations(animationPart);
	}

	/**
	 * 在该gif图的末尾加入一个动画
	 *
	 * @param animationPart 新加入的动画
	 * @return 该组件
	 */
	public GermGuiGif addAnimation(GermAnimationPart<? extends DynamicBase> animationPart) {
		// A stored group simply gains the part. A single stored animation is first wrapped in a
		// new group so it is kept. A stored list is discarded for an empty group. Example: with
		// part A stored, adding B gives a group of A then B.
		if (this.animation instanceof AnimationGroup)
			(((AnimationGroup) this.animation))
					.addAnimation(animationPart);
		else ((AnimationGroup) (this.animation = this.animation instanceof GermAnimationPart
				? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>) this.animation) : new AnimationGroup()))
				.addAnimation(animationPart);
		// Re-setting the group makes setAnimations refresh with the group's whole saved source.
		return setAnimationGroup((AnimationGroup) this.animation);
	}

	/**
	 * 从该gif图中删除一个动画
	 *
	 * @param animationPart 欲删除的动画
	 * @return 该组件
	 */
	public GermGuiGif removeAnimation(GermAnimationPart<? extends DynamicBase> animationPart) {
		// Only a stored group can lose a part. A list or a single animation is left as is.
		if (this.animation instanceof AnimationGroup) {
			((AnimationGroup) this.animation).removeAnimation(animationPart);
			return setAnimationGroup((AnimationGroup) this.animation);
		} else return this;
	}

	@YamlSetMethod("animations")
	public GermGuiGif setAnimations(Object animation) {
		// A config section holding the decoded key becomes a single animation part; any other
		// section becomes a whole group. This branch only stores the parsed value and sends no
		// refresh.
		if (animation instanceof ConfigurationSection) {
			ConfigurationSection section = (ConfigurationSection) animation;
			if (section.contains(DateUtil.decode("")))
				this.animation = GermAnimationPart.getGermAnimationPart(
						SimpleMap.decode(""), section);
			else this.animation = AnimationGroup.getAnimationGroup((ConfigurationSection) animation);
		} else if (animation instanceof AnimationGroup) {
			// The group check comes before the DynamicBase check, so a group is sent as its own
			// getSrc saved with saveToString.
			this.animation = animation;
			refreshField(DateUtil.decode(""),
					((AnimationGroup) animation)
							.getSrc()
							.saveToString());
		} else if (animation instanceof DynamicBase) {
			this.animation = animation;
			refreshField(SimpleMap.decode(""),
					((DynamicBase) animation)
							.getSrc()
							.saveToString());
		} else if (animation instanceof List<?>) {
			// Lists go through refreshList instead. Any other argument, including null, matches no
			// branch and leaves the stored animation unchanged.
			this.animation = animation;
			refreshList(DateUtil.decode(""), (List) animation
			);
		}
		return this;
	}

	/**
	 * 获取该组件的动画
	 *
	 * @return 动画组或动画的配置，否则为动画列表
	 */
	@YamlGetMethod("animations")
	public Object getAnimations() {
		// Groups and single objects are returned as their getSrc source, not as the objects
		// themselves. A list is returned as the live stored instance.
		if (this.animation instanceof AnimationGroup)
			return ((AnimationGroup) this.animation).getSrc();
		if (this.animation instanceof DynamicBase)
			return ((DynamicBase) this.animation).getSrc();
		return this.animation;
	}

	/**
	 * 获取该组件的width
	 *
	 * @return 该组件的width
	 */
	@Override
	@YamlGetMethod("width")
	public String getWidth() {
		return this.width;
	}

	/**
	 * 获取该组件的height
	 *
	 * @return 该组件的height
	 */
	@Override
	@YamlGetMethod("height")
	public String getHeight() {
		return this.height;
	}

	/**
	 * 获取该组件的图片地址
	 *
	 * @return 该组件的图片地址
	 */
	@YamlGetMethod("path")
	public String getPath() {
		return this.path;
	}

	/**
	 * 获取该组件的播放次数
	 *
	 * @return 该组件的播放次数
	 */
	@YamlGetMethod("cycle")
	public int getCycle() {
		return this.cycle;
	}

	/**
	 * 获取该组件的每帧播放时间间隔
	 *
	 * @return 该组件的每帧播放时间间隔
	 */
	@YamlGetMethod("pause")
	public int getPause() {
		return this.pause;
	}

	/**
	 * 获取该组件的材质采样图片X坐标开始位置
	 *
	 * @return 该组件的材质采样图片X坐标开始位置
	 */
	@YamlGetMethod("startU")
	public String getStartU() {
		return this.startU;
	}

	/**
	 * 获取该组件的材质采样图片X坐标结束位置
	 *
	 * @return 该组件的材质采样图片X坐标结束位置
	 */
	@YamlGetMethod("endU")
	public String getEndU() {
		return this.endU;
	}

	/**
	 * 获取该组件的材质采样图片Y坐标开始位置
	 *
	 * @return 该组件的材质采样图片Y坐标开始位置
	 */
	@YamlGetMethod("startV")
	public String getStartV() {
		return this.startV;
	}

	/**
	 * 获取该组件的材质采样图片Y坐标结束位置
	 *
	 * @return 该组件的材质采样图片Y坐标结束位置
	 */
	@YamlGetMethod("endV")
	public String getEndV() {
		return this.endV;
	}

	@YamlGetMethod("type")
	public int getType(){
		return typeId;

	}
}
