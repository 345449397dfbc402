/*
 * Final class declaring no members, so it holds no constants.
 */
package com.talvetor.palm.wuhantongji;

public final class AppConstants
{
}
