/*
 * Implements DeployLightService without adding any members of its own.
 */
package com.elrolor.ysdhlibrary.aio.deploylight;

public class DeployLightServiceImp implements DeployLightService {
}
