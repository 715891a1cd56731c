/*
 * Rewraps a Firebase ComponentRegistrar's definitions so each named one runs its factory between
 * Tracing.begin and Tracing.end; unnamed ones pass through unchanged, and the returned list keeps
 * the registrar's order.
 */
package app.registry;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import components.ComponentContainer;
import components.ComponentDefinition;
import components.ComponentProcessor;

/** ComponentTracer traces component initialization. */
public class ComponentTracer implements ComponentProcessor {

  /**
   * The finally block ends the trace section even when the factory throws, so begin and end stay
   * paired.
   */
  private static Object traceComponent(
      String name, ComponentDefinition component, ComponentContainer container) {
    try {
      Tracing.begin(name);
      return component.getFactory().create(container);
    } finally {
      Tracing.end();
    }
  }

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    List components = new ArrayList<>();
    for (ComponentDefinition component : registrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // Named components get a factory that runs inside a trace section.
        ComponentDefinition original = component;
        component =
            component.withFactory((container) -> traceComponent(name, original, container));
      }
      components.add(component);
    }
    return components;
  }
}
