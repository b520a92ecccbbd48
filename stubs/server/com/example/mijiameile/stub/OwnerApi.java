/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 7.
 */
package com.example.mijiameile.stub;

class OwnerApi {

	static void register(final StubServer server) {
	}
}
