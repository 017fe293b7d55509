package com.mivorio.dev164625.app160239;

// This is a marker interface
public interface Tagged {

}
