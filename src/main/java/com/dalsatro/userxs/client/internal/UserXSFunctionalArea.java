/*
 * Single shared functional area under which the UserXS client jobs report, with a fixed id, icon
 * path and display name; the private constructor allows only INSTANCE.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.incidents.FunctionalArea;

/*****************************************************************************
 *          The Functional Area of this library
 * 
 *****************************************************************************/
public class UserXSFunctionalArea extends FunctionalArea {
	public static final UserXSFunctionalArea INSTANCE = new UserXSFunctionalArea();
	
	private UserXSFunctionalArea() {
		super(
			 "UserXS-Client",
			 "/userxs-client/images/application_key.png",
			 "UserXS Client");
	}
}
