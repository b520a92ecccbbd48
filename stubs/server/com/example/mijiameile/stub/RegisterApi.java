/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 3.
 */
package com.example.mijiameile.stub;

class RegisterApi {

	static void register(final StubServer server) {
	}
}
