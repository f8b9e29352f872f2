/*
 * Holds the single SerialGenerator, created when this class is first initialized.
 */
package com.dalvilio.im.util2;

class SerialGeneratorHolder {

	static SerialGenerator instance = new SerialGenerator();
}
