package com.elrolor.hdbaselibrary.common.entity;

/**
 * Base of the items a PageDataBean pages through (T is the item type itself) and of its head data.
 */
public class BasePageDataHead<T> {
}
