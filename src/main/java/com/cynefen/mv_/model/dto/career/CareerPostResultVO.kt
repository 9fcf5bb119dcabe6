/*
 * API response wrapper with one nullable field per career section, each typed by that section
 * class's nested Segment. Sections the response omits stay null.
 */
package com.cynefen.mv_.model.dto.career

import com.cynefen.mv_.model.dto.api.BaseValue

class CareerPostResultVO : BaseValue() {
    var profiles: Profiles.Segment? = null
    var works: Works.Segment? = null
    var experiences: Experiences.Segment? = null
    var honors: Honors.Segment? = null
    var issues: Issues.Segment? = null
    var educations: Educations.Segment? = null
    var skills: Skills.Segment? = null
    var hobbies: Hobbies.Segment? = null
    var others: Others.Segment? = null
    var objective: Objective.Segment? = null
}
