package a.d.r.o.kk;

/**
 * App configuration entry. App only holds the type.
 */
public class Configs {
}
