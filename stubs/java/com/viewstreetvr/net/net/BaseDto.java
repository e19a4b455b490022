// Stand-in for the maker's network library: base of the request bodies.
package com.viewstreetvr.net.net;

public class BaseDto {
}
