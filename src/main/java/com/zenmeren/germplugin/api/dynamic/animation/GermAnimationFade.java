/*
 * Holds one animation part of type 2 with a from value and a to value as doubles, each tied to one
 * YAML key by an annotated setter and getter; type has a getter only.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

public class GermAnimationFade extends GermAnimationPart<GermAnimationFade> {
    private double from;
    private double to;
    private final int type = 2;

    public GermAnimationFade(String indexName) throws Throwable {
        super(indexName);

        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            // A plain Throwable is thrown here, so the constructor must declare throws Throwable.
            throw new Throwable("");
        }
    }

    @YamlSetMethod("from")
    public GermAnimationFade setFrom(double from) {
        // Returns this, so from and to can be set in one chain.
        this.from = from;
        return this;
    }

    @YamlSetMethod("to")
    public GermAnimationFade setTo(double to) {
        this.to = to;
        return this;
    }

    @YamlGetMethod("from")
    public double getFrom() {
        return this.from;
    }

    @YamlGetMethod("to")
    public double getTo() {
        return this.to;
    }

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }
}
