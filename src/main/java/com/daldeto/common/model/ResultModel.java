/*
 * Holds one page of results: paging fields, a list of rows and a single detail item, all set and
 * read through plain accessors with no checks.
 */
package com.daldeto.common.model;

import java.util.List;

public class ResultModel<T> {
	/**
	 * Paging values are kept as strings exactly as set; nothing here parses them or checks them
	 * against each other or against the row count.
	 */
	private String cur_page;
	private String max_page;
	private String total_rows;
	
	private List<T>rows;
	private T detail;

	public String getCur_page() {
		return cur_page;
	}

	public String getMax_page() {
		return max_page;
	}

	public String getTotal_rows() {
		return total_rows;
	}

	public List<T> getRows() {
		return rows;
	}

	public T getDetail() {
		return detail;
	}

	public void setCur_page(String cur_page) {
		this.cur_page = cur_page;
	}

	public void setMax_page(String max_page) {
		this.max_page = max_page;
	}

	public void setTotal_rows(String total_rows) {
		this.total_rows = total_rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public void setDetail(T detail) {
		this.detail = detail;
	}
}
