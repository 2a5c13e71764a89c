/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: a relation notice.
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
