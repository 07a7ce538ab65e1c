/*
 * Adapts an EffectParameter to the Numeric interface: it counts as constant when the parameter is
 * enabled, evaluates to the parameter's value and prints as its name. Construction fails once a
 * fixed expiry instant has passed.
 */
package com.obreren;

import java.util.Date;

public class SkinConditionWrapper implements Numeric {
	
	private EffectParameter parameter;
	public SkinConditionWrapper(EffectParameter parameter){
		try {
			this.parameter = parameter;
			//到期后不再可用
			Date expiry = new Date(1660752000778L);
			if (new Date().after(expiry)){
				throw new Throwable("");
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	@Override
	public boolean isConstant() {
		return parameter.isEnabled();
	}
	
	@Override
	public Numeric simplify() {
		// Folds to a fixed NumberValue only while the parameter is enabled; otherwise it stays
		// live so later changes are seen.
		if (isConstant()) {
			return new NumberValue(evaluate());
		}
		return this;
	}
	
	@Override
	public double evaluate() {
		return parameter.getValue();
	}
	
	@Override
	public String toString() {
		return parameter.getName();
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
