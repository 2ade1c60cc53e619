package com.huawei.csc.kernel.commons.uconfig;

import java.io.Serializable;

/**
 * 优先级及正则表达式的对应关系。<br>
 * 
 */
public class RankURLPattern implements Serializable
{
    private static final long serialVersionUID = -4693127198824860969L;

    /**
     * With the no-argument constructor the rank stays 0 and the pattern stays null, so toString
     * then prints rank=0, urlPattern=null.
     */
    private int rank = 0;

    private String urlPattern = null;

    public RankURLPattern()
    {
        super();
    }

    public RankURLPattern(final int rank, final String urlPattern)
    {
        super();
        this.rank = rank;
        this.urlPattern = urlPattern;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(final int rank)
    {
        this.rank = rank;
    }

    public String getURLPattern()
    {
        return urlPattern;
    }

    public void setURLPattern(final String pattern)
    {
        this.urlPattern = pattern;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("rank=").append(rank);
        sb.append(", urlPattern=").append(urlPattern);
        return sb.toString();
    }
}
