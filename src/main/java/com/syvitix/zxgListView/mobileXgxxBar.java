package com.syvitix.zxgListView;

/**
 * The new-stock bar slot of mobileZsZxg. The list declares a field of this type but builds its
 * new-stock bar in CreateXgrlBar, so the type carries no members.
 */
public class mobileXgxxBar {
}
