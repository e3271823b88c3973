/*
 * Converts the dynamic authorization service's most significant property rule sets for a
 * definition into plain maps keyed by property name. For each rule set that has a property set,
 * the set's definition is looked up in the directory to learn which properties are singletons.
 * Each property's values are then kept only when they are of an accepted simple type, and reduced
 * to one value for singletons or a list otherwise.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertyDefinition;
import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.common.objects.interfaces.ValueSet;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.directory.objects.interfaces.PropertySetDefinition;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;
import com.dalsatro.userxs.client.service.UserXSDynamicAuthorizationService;
import com.dalsatro.userxs.client.service.UserXSServicesFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserXSServicesFacadeImpl implements UserXSServicesFacade  {

  /**
   * Values whose value set class is not one of these names are dropped, and the property then maps
   * to null.
   */
  private static final Set<String> VALID_VALUE_CLASS_NAMES = Set.of(
      String.class.getName(),
      Long.class.getName(),
      Boolean.class.getName(),
      Integer.class.getName()
  );

  private final UserXSDirectoryService directoryService;
  private final UserXSDynamicAuthorizationService dynamicAuthorizationService;

  public UserXSServicesFacadeImpl(final UserXSDirectoryService directoryService, final UserXSDynamicAuthorizationService dynamicAuthorizationService) {
    this.directoryService = directoryService;
    this.dynamicAuthorizationService = dynamicAuthorizationService;
  }

  /**
   * Returns the singleton property names of the definition; if the looked-up entity is not a
   * PropertySetDefinition the set stays empty and every property is treated as multi-valued.
   */
  private Set<String> getSingletonProperties(DirectoryEntityReference directoryEntityReference, AccountTicket accountTicket) {
    final Set<String> result = new LinkedHashSet<>();
    final DirectoryEntity directoryEntity = this.directoryService.lookup(accountTicket, directoryEntityReference.getName(), DirectoryEntity.class);
    if (directoryEntity instanceof PropertySetDefinition propertySetDefinition) {
      for (PropertyDefinition propertyDefinition : propertySetDefinition.getPropertyDefinitions()) {
        if (propertyDefinition.isSingleton()) {
          result.add(propertyDefinition.getPropertyName());
        }
      }
    }
    return result;
  }

  private Map<String, Object> propertySetToMap(final PropertySet propertySet, final AccountTicket accountTicket) {
    final Map<String, Object> result = new LinkedHashMap<>();
    final Set<String> singletons = this.getSingletonProperties(propertySet.getDefinition(), accountTicket);

    // A null value set fails the instanceof test, so that property is left out of the map
    // entirely; a repeated property name keeps the last value.
    for (Property property : propertySet.getProperties()) {
      if (property.getValueSet() instanceof ValueSet valueSet) {
        Serializable[] values = null;
        if (VALID_VALUE_CLASS_NAMES.contains(valueSet.getValueClassName())) {
          values = valueSet.getValues();
        }
        final boolean singleton = singletons.contains(property.getPropertyName());
        final Object value = this.getPropertyValue(values, singleton);
        result.put(property.getPropertyName(), value);
      }
    }
    return result;
  }

  /**
   * For singletons returns the first value, or null when there is none; otherwise a fixed-size
   * list backed by the array. For example {"a","b"} gives "a" as a singleton and [a, b] otherwise,
   * while an empty array gives null and an empty list respectively.
   */
  Object getPropertyValue(final Serializable[] values, final boolean singleton) {
    if (singleton) {
      return values == null || values.length == 0 ? null : values[0];
    } else {
      return values == null ? null : Arrays.asList(values);
    }
  }

  @Override
  public List<Map<String, Object>> getPropertiesByDefinition(final AccountTicket accountTicket,
                                                             final String definitionName) {
    final List<Map<String, Object>> result = new ArrayList<>();
    // allowMultiple is always true here; rule sets without a property set are skipped, and each
    // remaining set costs one directory lookup for its definition.
    final PropertyRuleSet[] mostSignificantPropertiesByDefinition =
        this.dynamicAuthorizationService.getMostSignificantPropertiesByDefinition(
            accountTicket, definitionName, true);
    for (PropertyRuleSet propertyRuleSet : mostSignificantPropertiesByDefinition) {
      final PropertySet propertySet = propertyRuleSet.getSet();
      if (propertySet != null) {
        result.add(this.propertySetToMap(propertySet, accountTicket));
      }
    }
    return result;
  }
}
