package com.app.tanklib.model.sf;

import java.io.Serializable;

/**
 * The visit node of a follow-up form node.
 */
public class SFVisitNodeVo implements Serializable {
}
