/*
 * Stand-in for outside code (BME UConfig, not served by any registry): a configuration file URL with its rank
 * (a higher rank is merged later and wins).
 */
package com.huawei.bme.commons.uconfig;

import java.net.URL;

public class RankURL
{
    private final int rank;

    private final URL url;

    public RankURL(int rank, URL url)
    {
        this.rank = rank;
        this.url = url;
    }

    public int getRank()
    {
        return rank;
    }

    public URL getURL()
    {
        return url;
    }
}
