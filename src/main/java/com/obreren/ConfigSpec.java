/*
 * Read-only contract for a configuration entry: its path, description, visibility, enabled flag,
 * type and default value as text.
 */
package com.obreren;

public interface ConfigSpec {
    public String getPath();

    public String getDescription();

    public boolean isHidden();

    public boolean isEnabled();

    public String getType();

    public String getDefaultValue();
}
