// Stand-in for the maker's framework class (not served): base of the server's response envelope types.
package com.u1city.module.common;

public class ResponseModel {
}
