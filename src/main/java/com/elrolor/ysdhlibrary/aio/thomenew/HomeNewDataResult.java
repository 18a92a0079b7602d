package com.elrolor.ysdhlibrary.aio.thomenew;

/**
 * A decoration template of the pad home page, as getTvTemplateByWorking / getTvTemplateById
 * answer it. The callers only pass it on, so no field is read here.
 */
public class HomeNewDataResult {
}
