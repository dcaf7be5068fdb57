/*
 * Holds the single shared AnimationFactory, created when this class is first loaded.
 */
package sunny.application.utils;

class AnimationFactoryHolder {
	static final AnimationFactory instance =new AnimationFactory();
}
