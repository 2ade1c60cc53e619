package com.huawei.csc.usf.framework.sr;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * A provider instance of a service. In the registry it is the name of an ephemeral node under
 * {@code <root>/dsf2/<service>/providers}: {@code service=..&address=..&protocol=..&version=..&group=..&dsf=2.0},
 * the values URL-encoded (UTF-8), absent values left out; {@code dsf=2.0} marks an instance published in this layout.
 */
public class ServiceInstance {

    private static final String ENCODING = "UTF-8";

    /**
     * The order fixes both the index into values and the order of pairs in node names. Reordering
     * changes every published name.
     */
    private static final String[] KEYS = {"service", "address", "protocol", "version", "group"};

    private final String[] values = new String[KEYS.length];

    /**
     * @param serviceName the service
     * @param address where it is served, for example 127.0.0.1:8080/app/rest
     * @param protocol the connector's protocol, for example rest
     * @param version the service's version, may be null
     * @param group the instance's group, may be null
     */
    public ServiceInstance(String serviceName, String address, String protocol, String version, String group) {
        // Each index matches the position of its key in KEYS.
        values[0] = serviceName;
        values[1] = address;
        values[2] = protocol;
        values[3] = version;
        values[4] = group;
    }

    public String getServiceName() {
        return values[0];
    }

    public String getAddress() {
        return values[1];
    }

    public String getProtocol() {
        return values[2];
    }

    public String getVersion() {
        return values[3];
    }

    public String getGroup() {
        return values[4];
    }

    /** The registry node's name of this instance. */
    public String toNodeName() {
        StringBuilder name = new StringBuilder();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                if (values[i] != null) {
                    name.append(KEYS[i]).append('=').append(URLEncoder.encode(values[i], ENCODING)).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return name.append("dsf=").append(getDsf()).toString();
    }

    /** The mark of the layout the instance was published in: "2.0", this one. */
    public String getDsf() {
        // Always "2.0" here; parse does not read the mark back.
        return "2.0";
    }

    /** Reads a registry node's name; null if it names no service. */
    public static ServiceInstance parse(String nodeName) {
        // Unknown keys such as dsf are ignored. A pair without "=" or with an empty key is
        // skipped. A repeated key keeps its last value. A malformed escape returns null.
        ServiceInstance instance = new ServiceInstance(null, null, null, null, null);
        try {
            for (String pair : nodeName.split("&")) {
                int eq = pair.indexOf('=');
                for (int i = 0; eq > 0 && i < KEYS.length; i++) {
                    if (KEYS[i].equals(pair.substring(0, eq))) {
                        instance.values[i] = URLDecoder.decode(pair.substring(eq + 1), ENCODING);
                    }
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        // Without a service, the name is not taken as an instance.
        return instance.getServiceName() == null ? null : instance;
    }

    @Override
    public String toString() {
        return toNodeName();
    }
}
