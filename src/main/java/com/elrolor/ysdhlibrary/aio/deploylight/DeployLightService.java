package com.elrolor.ysdhlibrary.aio.deploylight;

/**
 * The lighting-scene ("deploy light") service YSSDK hands out. Nothing in the app calls a member
 * of it; the scene requests stand on IYSDingHuoAioAPI.
 */
public interface DeployLightService {
}
