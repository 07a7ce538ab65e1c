/*
 * Holds the settings of a colour block GUI part: size, start and end colour, shape, corner radius
 * and stroke thickness. Each setter stores its value, passes it to the inherited refreshField
 * under a key produced by a decode call, and returns this so calls can be chained. The matching
 * getter returns the stored field. The YamlSetMethod and YamlGetMethod annotations tie each setter
 * and getter to the same config key. Construction fails with a Throwable once the current time is
 * later than a fixed instant.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.util.LogoUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

/**
 * 该类用于创建色块界面构件<br>
 * 实现了{@link IGuiPartResizeable}接口以提供完整的调节能力
 */
public class GermGuiColor extends GermGuiPart<GermGuiColor> implements IGuiPartResizeable<GermGuiColor> {
	/**
	 * Fixed id 1, returned by getType under the "type" key.
	 */
	private final int typeId = 1;
	//width height
	/**
	 * 宽度
	 */
	private String width, height;

	/**
	 * 颜色
	 */
	private long color,endColor;

	/**
	 * 形状
	 */
	private int shape = 0;

	/**
	 * 圆角半径
	 */
	private String radius;

	/**
	 * 描边粗细
	 */
	private String thickness;

	/**
	 * 新建一个色块组件
	 *
	 * @param indexName 配置文件中用于索引该色块的字符串
	 */
	public GermGuiColor(String indexName)throws Throwable {
		super(indexName);
		{
			// Milliseconds since the epoch. Any current time later than this instant makes the
			// constructor throw, so a part can only be built before it.
			long time = 1660752000778L;
			Date date = new Date(time);
			boolean before = new Date().after(date);
			if (before) {
				throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
			}
		}
	}

	/**
	 * 设定该色块组件的颜色
	 *
	 * @param color 欲设定的颜色
	 * @return 该组件
	 */
	@YamlSetMethod("color")
	public GermGuiColor setColor(long color) {
		// The field is stored before refreshField runs, so getColor already returns the new value
		// by then.
		this.color = color;
		refreshField(LogoUtil.ALLATORIxDEMO(""), color);
		return this;
	}

	/**
	 * 设定该色块组件的圆角半径
	 *
	 * @param radius 欲设定的圆角半径
	 * @return 该组件
	 */
	@YamlSetMethod("radius")
	public GermGuiColor setRadius(String radius) {
		this.radius = radius;
		refreshField(LogoUtil.decode(""), radius);
		return this;
	}

	/**
	 * 获取色块的类型id
	 */
	@YamlGetMethod("type")
	public int getType(){
		return typeId;
	}

	@YamlSetMethod("width")
	@Override
	public GermGuiColor setWidth(String width) {
		this.width = width;
		refreshField(LogoUtil.ALLATORIxDEMO(""), width);
		return this;
	}

	/**
	 * 获取该色块组件的颜色
	 *
	 * @return 该色块组件的颜色
	 */
	@YamlGetMethod("color")
	public long getColor() {
		return this.color;
	}

	@YamlSetMethod("thickness")
	public GermGuiColor setThickness(String thickness) {
		this.thickness = thickness;
		refreshField(LogoUtil.ALLATORIxDEMO(""), thickness);
		return this;
	}

	/**
	 * 获取该色块组件的圆角半径
	 *
	 * @return 该色块组件的圆角半径
	 */
	@YamlGetMethod("radius")
	public String getRadius() {
		return this.radius;
	}

	/**
	 * 获取该色块组件的描边粗细
	 *
	 * @return 该色块组件的描边粗细
	 */
	@YamlGetMethod("thickness")
	public String getThickness() {
		return this.thickness;
	}

	/**
	 * 设定该色块的形状
	 * @param shape 预设形状
	 * @return 该组件
	 */
	@YamlSetMethod("shape")
	public GermGuiColor setShape(int shape) {
		this.shape = shape;
		refreshField(LogoUtil.decode(""),shape);
		return this;
	}

	/**
	 * 设定颜色渐变终点色
	 * @param endColor 欲设定的终点色
	 * @return 该组件
	 */
	@YamlSetMethod("endColor")
	public GermGuiColor setEndColor(long endColor) {
		// The end colour has its own key, separate from color. Neither value is range checked
		// here.
		this.endColor = endColor;
		refreshField(LogoUtil.decode(""),endColor);
		return this;
	}

	@Override
	@YamlSetMethod("height")
	public GermGuiColor setHeight(String height) {
		this.height = height;
		refreshField(LogoUtil.decode(""), height);
		return this;
	}

	@Override
	@YamlGetMethod("width")
	public String getWidth() {
		return this.width;
	}

	@Override
	@YamlGetMethod("height")
	public String getHeight() {
		return this.height;
	}

	/**
	 * 获取该色块组件的形状
	 *
	 * @return 该色块组件的形状
	 */
	@YamlGetMethod("shape")
	public int getShape() {
		return this.shape;
	}

	/**
	 * 获取颜色渐变终点色
	 */
	@YamlGetMethod("endColor")
	public long getEndColor() {
		return this.endColor;
	}
}
