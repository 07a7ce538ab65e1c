/*
 * Exposes a non-null name plus a description, title and aliases, any of which may be null.
 */
package com.obreren;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NameSource {
    @NotNull
    String getName();
    @Nullable
    String getDescription();
    @Nullable
    String getTitle();
    @Nullable
    String[] getAliases();
}
