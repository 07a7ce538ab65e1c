/*
 * Variable subtype whose resolve and getValue both return null for any input; the constructor
 * passes the source to the superclass and then fails once a fixed expiry instant has passed.
 */
package com.obreren;

import java.util.Date;

public class SkinVariable extends Variable {
	public SkinVariable(String valueSrc) throws Throwable {
		super(valueSrc);
		//到期后不再可用
		Date expiry = new Date(1660752000778L);
		if (new Date().after(expiry)){
			throw new Throwable("");
		}
	}
	
	@Override
	public String resolve(String src) {
		return null;
	}
	
	@Override
	public String getValue() {
		return null;
	}
	
}
