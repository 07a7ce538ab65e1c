package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.util.Comparator;
import java.util.List;

/**
 * A screen or part that holds parts. A key may name a nested part through its containers.
 */
public interface IGuiPartContainer {

    List getGuiParts();

    void addGuiPart(GermGuiPart<? extends DynamicBase> part);

    void removeGuiPart(GermGuiPart<? extends DynamicBase> part);

    void removeGuiPart(String key);

    void clearGuiPart();

    GermGuiPart<? extends DynamicBase> getGuiPart(String key);

    <T extends GermGuiPart<? extends DynamicBase>> T getGuiPart(String key, Class<T> clazz);

    <T extends GermGuiPart<? extends DynamicBase>> List<T> getGuiParts(Class<T> clazz);

    void sortGuiPart(Comparator<GermGuiPart<? extends DynamicBase>> comparator);
}
