package sunny.application.utils;

class SharedHolder {
	static final AnimationFactory instance =new AnimationFactory();
}
