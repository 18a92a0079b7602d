/*
 * Implements HomeNewService with an empty body, since that interface declares no methods to
 * implement.
 */
package com.elrolor.ysdhlibrary.aio.thomenew;

public class HomeNewServiceImp implements HomeNewService {
}
