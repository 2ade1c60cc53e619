/*
 * Stand-in for outside code (BME UConfig, not served by any registry): a resource pattern with its rank
 * (a higher rank is merged later and wins).
 */
package com.huawei.bme.commons.uconfig;

public class RankURLPattern
{
    private final int rank;

    private final String pattern;

    public RankURLPattern(int rank, String pattern)
    {
        this.rank = rank;
        this.pattern = pattern;
    }

    public int getRank()
    {
        return rank;
    }

    public String getURLPattern()
    {
        return pattern;
    }
}
