package com.quavilin.hamshahri;

/**
 * The type of CategoryActivity's categories list. Nothing reads or fills that list, so the class
 * has no members.
 */
public class CategoryEntity {
}
