package com.elrolor.hdbaselibrary.common.entity;

/**
 * Base of the items a PageDataBean pages through; T is the item type itself.
 */
public class BasePageDataHead<T> {
}
