/*
 * Exposes the inherited security Authentication interface under this package without adding any
 * members.
 */
package com.huawei.csc.kernel.commons.security;

public interface Authentication extends com.huawei.soa.commons.security.Authentication {
}
