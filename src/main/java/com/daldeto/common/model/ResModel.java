package com.daldeto.common.model;

/**
 * The server's response envelope: code "1" with an empty except_case_desc is a success carrying
 * result; otherwise code/code_desc or except_case/except_case_desc tell the failure.
 */
public class ResModel<T> {
	/**
	 * Kept as a string, so success means comparing with "1" as text.
	 */
	private String code;
	private String code_desc;
	private String except_case;
	private String except_case_desc;
	private T result;

	public String getCode() {
		return code;
	}

	public String getCode_desc() {
		return code_desc;
	}

	public String getExcept_case() {
		return except_case;
	}

	public String getExcept_case_desc() {
		return except_case_desc;
	}

	public T getResult() {
		return result;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExcept_case_desc(String except_case_desc) {
		this.except_case_desc = except_case_desc;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
