package com.facebook.model;

/** Stand-in for an object of the Graph API. */
public interface GraphObject {
}
