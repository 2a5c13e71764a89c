/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: an anti-addiction notice.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    /** 0: the notice was fetched. */
    public int ret;
    public String msg;
    /** 1: a message, 2: a message after which the game ends, 3: a web page. */
    public int type;
    public String title;
    public String content;
    public String url;
    public String ruleFamily;
}
