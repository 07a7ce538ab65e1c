/*
 * A bedrock entity part: it adds a fixed "bedrock" type, which the YAML key "type" exposes, to the
 * size, asset, name and sound settings it inherits from GermEntityPart.
 */
package com.zenmeren.germplugin.api.dynamic.entity;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;

import java.util.Date;

@SuppressWarnings("unused")
public class GermEntityBedrock extends GermEntityPart<GermEntityBedrock> {
    private final String type = "bedrock";

    @YamlGetMethod("type")
    public String getType() { return "bedrock"; }

    public GermEntityBedrock(String index) throws Throwable {
        super(index);
        // Refuses construction once the fixed expiry date has passed
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }
}
