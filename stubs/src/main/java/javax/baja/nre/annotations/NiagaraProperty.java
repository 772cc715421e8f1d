// Stand-in for the host framework's API (javax.baja.nre.annotations): a slot-declaring annotation the
// host's code generator reads; here it is kept for the record only.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraProperty
{
  String name();

  String type();

  String defaultValue() default "";

  int flags() default 0;

  Facet[] facets() default {};

  boolean override() default false;
}
