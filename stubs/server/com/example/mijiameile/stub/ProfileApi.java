/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 4.
 */
package com.example.mijiameile.stub;

class ProfileApi {

	static void register(final StubServer server) {
	}
}
