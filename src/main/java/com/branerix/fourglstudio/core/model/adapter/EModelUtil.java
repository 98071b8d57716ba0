package com.branerix.fourglstudio.core.model.adapter;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Helpers for the additional-file models.
 */
public final class EModelUtil {

	private EModelUtil() {
	}

	/**
	 * Returns a structural feature of a class by its feature ID.
	 * 
	 * @param eClass
	 *            the class
	 * @param featureID
	 *            the feature ID
	 * @return the feature, or null when the class has no feature with that ID
	 */
	public static EStructuralFeature getFeature(EClass eClass, int featureID) {
		return eClass.getEStructuralFeature(featureID);
	}

	/**
	 * Returns a structural feature of a class by its feature ID given as text ("7"), or by its
	 * name ("readTableHook").
	 * 
	 * @param eClass
	 *            the class
	 * @param feature
	 *            the feature ID or the feature name
	 * @return the feature, or null when the class has no such feature
	 */
	public static EStructuralFeature getFeature(EClass eClass, String feature) {
		if (feature == null)
			return null;
		String trimmed = feature.trim();
		if (!trimmed.isEmpty() && trimmed.chars().allMatch(Character::isDigit))
			return eClass.getEStructuralFeature(Integer.parseInt(trimmed));
		return eClass.getEStructuralFeature(trimmed);
	}

	/**
	 * Makes target equal to source: attributes are copied, contained objects are synchronized in
	 * place where the object at the same position has the same class and replaced by copies
	 * otherwise, and features unset in source are unset in target. Objects of target stay the same
	 * objects where possible, so references held by editors remain valid.
	 * 
	 * @param target
	 *            the object to change
	 * @param source
	 *            the object whose state is taken
	 * @throws IllegalArgumentException
	 *             when the objects are of different classes
	 */
	public static void syncObjects(EObject target, EObject source) {
		if (target == source)
			return;
		if (target.eClass() != source.eClass())
			throw new IllegalArgumentException("Cannot synchronize a " + target.eClass().getName() + " with a "
					+ source.eClass().getName());
		for (EStructuralFeature feature : target.eClass().getEAllStructuralFeatures()) {
			if (!feature.isChangeable() || feature.isDerived() || feature.isTransient())
				continue;
			if (!source.eIsSet(feature)) {
				if (target.eIsSet(feature))
					target.eUnset(feature);
				continue;
			}
			Object sourceValue = source.eGet(feature);
			if (feature instanceof EReference && ((EReference) feature).isContainment()) {
				if (feature.isMany()) {
					@SuppressWarnings("unchecked")
					List<EObject> targetList = (List<EObject>) target.eGet(feature);
					@SuppressWarnings("unchecked")
					List<EObject> sourceList = (List<EObject>) sourceValue;
					syncLists(targetList, sourceList);
				}
				else {
					EObject sourceObject = (EObject) sourceValue;
					EObject targetObject = (EObject) target.eGet(feature);
					if (targetObject != null && sourceObject != null && targetObject.eClass() == sourceObject.eClass())
						syncObjects(targetObject, sourceObject);
					else
						target.eSet(feature, sourceObject == null ? null : EcoreUtil.copy(sourceObject));
				}
			}
			else if (feature.isMany()) {
				@SuppressWarnings("unchecked")
				List<Object> targetList = (List<Object>) target.eGet(feature);
				List<?> sourceList = (List<?>) sourceValue;
				if (!targetList.equals(sourceList)) {
					targetList.clear();
					targetList.addAll(sourceList);
				}
			}
			else {
				Object targetValue = target.eGet(feature);
				if (!target.eIsSet(feature) || (targetValue == null ? sourceValue != null : !targetValue.equals(sourceValue)))
					target.eSet(feature, sourceValue);
			}
		}
	}

	/**
	 * Synchronizes a list of contained objects position by position.
	 */
	private static void syncLists(List<EObject> target, List<EObject> source) {
		for (int i = 0; i < source.size(); i++) {
			EObject sourceObject = source.get(i);
			if (i < target.size()) {
				EObject targetObject = target.get(i);
				if (targetObject.eClass() == sourceObject.eClass())
					syncObjects(targetObject, sourceObject);
				else
					target.set(i, EcoreUtil.copy(sourceObject));
			}
			else {
				target.add(EcoreUtil.copy(sourceObject));
			}
		}
		while (target.size() > source.size())
			target.remove(target.size() - 1);
	}

}
