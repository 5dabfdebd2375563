package com.app.tanklib.model;

import java.io.Serializable;

/**
 * The model of a server call that answers no data.
 */
public class NullModel implements Serializable {
}
