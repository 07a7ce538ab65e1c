package com.zenmeren.germplugin.api.dynamic.gui;

/**
 * The part types by the id that the client reads under the part's type key.
 * OPTIONS stands for the screen's options, which are read under their own name with no type key.
 */
public enum GuiType {
    OPTIONS(-1, GermGuiOptions.class),
    TEXTURE(0, GermGuiTexture.class),
    COLOR(1, GermGuiColor.class),
    GIF(2, GermGuiGif.class),
    BUTTON(3, GermGuiButton.class),
    LABEL(4, GermGuiLabel.class),
    SLOT(5, GermGuiSlot.class),
    ENTITY(6, GermGuiEntity.class),
    INPUT(7, GermGuiInput.class),
    SCROLL(8, GermGuiScroll.class),
    ITEM(9, GermGuiItem.class),
    CHECKBOX(10, GermGuiCheckbox.class),
    CANVAS(11, GermGuiCanvas.class);

    private final int typeId;
    private final Class<? extends GermGuiPart> partClass;

    GuiType(int typeId, Class<? extends GermGuiPart> partClass) {
        this.typeId = typeId;
        this.partClass = partClass;
    }

    /**
     * @return the part class for a type id (a number or its text), or null for an unknown id
     */
    public static Class<? extends GermGuiPart> getGermGuiPartClass(Object type) {
        String id = String.valueOf(type);
        for (GuiType guiType : values()) {
            if (String.valueOf(guiType.typeId).equals(id)) {
                return guiType.partClass;
            }
        }
        return null;
    }
}
