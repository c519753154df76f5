/* Stand-in for the app store's billing service: the outcome of one billing call. */
package com.mibetia.pickme.billing;

public class BillingResult
{
	public static final int OK = 0;
	public static final int ERROR = 6;

	private final int response;
	private final String message;

	public BillingResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess()
	{
		return response == OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return message + " (response: " + response + ")";
	}
}
