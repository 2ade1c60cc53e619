package com.huawei.csc.usf.registry.newversion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A service definition (SDL) as the sync tool handles it. The SDL is copied as it is; the tool reads its
 * "version" and its "dsf" mark from the SDL's {@code key=value} lines ({@link Properties} form): "dsf=2.0" marks
 * a definition first published in the new layout, a missing mark (or "dsf=null") one of an old layout.
 */
public class ServiceInner {

    private final String name;

    private final byte[] sdl;

    private final String version;

    private final String dsf;

    public ServiceInner(String name, byte[] sdl) {
        this.name = name;
        this.sdl = sdl;
        Properties properties = new Properties();
        try {
            properties.load(new ByteArrayInputStream(sdl));
        } catch (IOException | IllegalArgumentException e) {
            // not in key=value form: no version, no mark
        }
        version = properties.getProperty("version");
        String mark = properties.getProperty("dsf");
        dsf = "null".equals(mark) ? null : mark;
    }

    public String getName() {
        return name;
    }

    public byte[] getSdl() {
        return sdl;
    }

    public String getVersion() {
        return version;
    }

    public String getDsf() {
        return dsf;
    }
}
