/*
 * Holds a list of items together with a separate total count.
 */
package com.ralrevel.xlx.model;

import java.util.ArrayList;

/**
 * 获取列表的封装
 */
public class ListVo<T> {
	public int TotalCount;
	public ArrayList<T> List;
}
