package com.brirara.android;

import java.io.Serializable;

/**
 * Base class for messages.
 */
abstract class MessageBase implements Serializable {

}
