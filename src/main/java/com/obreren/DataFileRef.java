package com.obreren;

import java.io.File;
import java.util.Date;

public class DataFileRef {
    public File file;

    public DataFileRef() throws Throwable {
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw new Throwable("");
        }
    }
}
