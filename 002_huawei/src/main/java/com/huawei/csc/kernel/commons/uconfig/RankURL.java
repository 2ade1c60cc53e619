/*
 * Pairs a URL with an integer rank, both set only by the constructor; nothing here compares ranks.
 */
package com.huawei.csc.kernel.commons.uconfig;

import java.net.URL;

/**
 * 带优先级的配置文件URL
 */
public class RankURL
{
    private int rank;

    private URL url;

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
