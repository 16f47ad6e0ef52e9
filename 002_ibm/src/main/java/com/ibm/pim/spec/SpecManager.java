/*
 * Finds and creates specs and spec maps: specs by name, numeric id or Spec.Type, or all at once,
 * and spec maps by name or all at once.
 */
package com.ibm.pim.spec;

import com.ibm.pim.common.Manager;

import java.util.Collection;

/**
 * Interface defining specification manager services
 * used to support specification objects.
 */
public interface SpecManager extends Manager {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  public Collection<Spec> getSpecs();

  public Spec getSpec(String name);

  public Spec getSpec(int id);

  public Collection<Spec> getSpecs(Spec.Type specType);

  public Spec createSpec(String name, Spec.Type type);
  
  /**
   * Returns a FileSpec directly and takes a FileSpec.FileType, which the Spec.Type argument of
   * createSpec cannot express.
   */
  public FileSpec createFileSpec(String name, FileSpec.FileType type);

  public SpecMap getSpecMap(String name);

  public Collection<SpecMap> getSpecMaps();

  /**
   * Source and destination are passed as name strings, not as objects.
   */
  public SpecMap createSpecMap(String name, SpecMap.Type type, String sourceObjectName, String destinationObjectName);
}
